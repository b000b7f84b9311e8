#!/bin/sh
# Stand-in for the mail client (setting tf.mail): instead of opening a new message with the attachment, it
# appends the attachment's path it is given to a log file, $TF_MAIL_LOG or else /tmp/tf-mail.log, one path a line.
# Start the program with it:  java -Dtf.mail=stubs/mail.sh -jar target/calc.jar
echo "$1" >> "${TF_MAIL_LOG:-/tmp/tf-mail.log}"
