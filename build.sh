#!/bin/sh
# Builds the plug-in, the stand-in bundle and the product, and runs the UI tests inside the
# Eclipse workbench (under xvfb-run). Needs Java 25 and Maven 3.9 (.ci/run installs both).
set -e
cd "$(dirname "$0")"
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
export JAVA_HOME PATH="$JAVA_HOME/bin:$PWD/tools/apache-maven-3.9.11/bin:$PATH"
exec xvfb-run -a -s "-screen 0 1280x1024x24" mvn -B "$@" verify
