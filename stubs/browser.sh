#!/bin/sh
# Stand-in for the web browser (setting tf.browser): instead of showing a page, it appends the address it is
# given (its last argument) to a log file: the first argument when there are two, else $TF_BROWSER_LOG, else
# /tmp/tf-browser.log; one address a line.
# Start the program with it:  java -Dtf.browser=stubs/browser.sh -jar target/calc.jar
if [ $# -ge 2 ]; then log="$1"; shift; else log="${TF_BROWSER_LOG:-/tmp/tf-browser.log}"; fi
echo "$1" >> "$log"
