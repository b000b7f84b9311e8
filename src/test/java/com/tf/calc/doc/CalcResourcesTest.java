/*
 * Scans each source file in the action directory for string ids and image paths, and checks each
 * id against CalcResources and each image against the class path. Missing ids go into a sorted
 * set, so one failure lists them all. A missing image fails at once.
 */
package com.tf.calc.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Checks that the bundle holds every string id the actions use, and every image they name.
 */
public class CalcResourcesTest {

	/**
	 * The pattern has two alternatives, so one group is set per match: group 1 is the first quoted
	 * argument of a lookup call, and group 2 is any quoted literal that starts with ID_.
	 */
	private static final Pattern ID = Pattern.compile(
			"(?:getString|getMessage|getText|getProductString)\\s*\\(\\s*\"([^\"]+)\"|\"(ID_[A-Za-z0-9_]+)\"");

	private static final Pattern IMAGE = Pattern.compile("\"(com/tf/[^\"]+\\.(?:png|jpg|gif))\"");

	@Test
	public void bundleHasEveryIdOfTheActions() throws Exception {
		Set<String> missing = new TreeSet<String>();
		int found = 0;
		for (File f : new File("src/main/java/com/tf/calc/view/action").listFiles()) {
			String src = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			Matcher m = ID.matcher(src);
			while (m.find()) {
				String id = m.group(1) != null ? m.group(1) : m.group(2);
				if (id.equals("String Path") || id.equals("file password")) {
					continue; // property-map keys, not strings of the bundle
				}
				found++;
				if (!CalcResources.contains(id)) {
					missing.add(id);
				}
			}
			Matcher img = IMAGE.matcher(src);
			while (img.find()) {
				String path = img.group(1);
				assertTrue(getClass().getClassLoader().getResource(path) != null, path);
			}
		}
		// This guards against the scan passing because the pattern stopped matching: with no ids
		// found, missing would stay empty.
		assertTrue(found > 400);
		assertEquals(new TreeSet<String>(), missing);
		assertEquals("Undo", CalcResources.getString("ID_MENU_ITEM_UNDO"));
		// An unknown key comes back as the key itself, not null.
		assertEquals("NO_SUCH_KEY", CalcResources.getString("NO_SUCH_KEY"));
	}
}
