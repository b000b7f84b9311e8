package com.tf.common.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands files and addresses to the programs of the host: the browser (setting tf.browser) and the mail client
 * (setting tf.mail).
 */
public final class TFSystemUtil {

	private TFSystemUtil() {
	}

	/**
	 * Opens a URL or a file path in the browser named by the system property tf.browser (default xdg-open);
	 * returns true once the browser is started (a browser that cannot be started throws).
	 */
	public static boolean openExternally(String target) throws IOException {
		// True means the process started. A failure inside the browser afterwards is not seen
		// here.
		run(System.getProperty("tf.browser", "xdg-open"), target);
		return true;
	}

	/**
	 * Opens a local file in the host's viewer for its type, the same way as a URL.
	 */
	public static void openFile(String path) throws IOException {
		openExternally(path);
	}

	/**
	 * Gives a file to the mail client named by the system property tf.mail (default xdg-email --attach) as an
	 * attachment of a new message.
	 */
	public static void sendMail(File attachment) throws IOException {
		run(System.getProperty("tf.mail", "xdg-email --attach"), attachment.getAbsolutePath());
	}

	/**
	 * Starts a command line (words split at blanks) with one more argument, without waiting for it.
	 */
	private static void run(String command, String argument) throws IOException {
		List<String> words = new ArrayList<String>();
		// The split has no quoting, so a program path containing blanks cannot be named.
		for (String w : command.trim().split("\\s+")) {
			words.add(w);
		}
		// The target stays one argument even when it holds blanks, and no shell interprets it.
		words.add(argument);
		ProcessBuilder pb = new ProcessBuilder(words);
		pb.redirectErrorStream(true);
		// Output is discarded so an unread pipe never fills and stalls the child. The process is
		// never waited for.
		pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		pb.start();
	}
}
