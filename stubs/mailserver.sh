#!/usr/bin/env bash
# Mail server stand-in: starts GreenMail standalone (com.icegreen:greenmail-standalone, from Maven
# Central) on 127.0.0.1 with SMTP on 3025, POP3 on 3110 and IMAP on 3143, and two test users:
#   alice@example.com (login alice, password secret), bob@example.com (login bob, password secret)
# It keeps the mails in memory until it is stopped (Ctrl+C).
set -eu
dir=$(cd "$(dirname "$0")/.." && pwd)/target/greenmail
jar=$dir/greenmail-standalone-1.6.15.jar
[ -f "$jar" ] || mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory="$dir"
exec java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.pop3 -Dgreenmail.setup.test.imap \
	-Dgreenmail.hostname=127.0.0.1 \
	-Dgreenmail.users=alice:secret@example.com,bob:secret@example.com \
	-jar "$jar"
