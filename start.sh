#!/bin/sh
# Starts the Eclipse IDE workbench with CCS Graphs and the stand-in bundle (the product that
# ./build.sh materializes). Starts its own Xvfb on :91 when there is no display.
set -e
cd "$(dirname "$0")"
case "$(uname -m)" in aarch64|arm64) ARCH=aarch64;; *) ARCH=x86_64;; esac
PRODUCT=$PWD/com.ti.dvt.graph.visualization.product/target/products/com.ti.dvt.graph.visualization.product/linux/gtk/$ARCH
LAUNCHER=$(ls "$PRODUCT"/plugins/org.eclipse.equinox.launcher_*.jar 2>/dev/null | head -1)
[ -n "$LAUNCHER" ] || { echo "no product in $PRODUCT - run ./build.sh first"; exit 1; }
if [ -z "$DISPLAY" ]; then
  Xvfb :91 -screen 0 1280x1024x24 -nolisten tcp >/dev/null 2>&1 &
  export DISPLAY=:91
  sleep 2
fi
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
exec "$JAVA_HOME/bin/java" -Ddvt.dir="$PWD/com.ti.dvt.graph.visualization/" -jar "$LAUNCHER" \
  -data "${WORKSPACE:-$PWD/run/workspace}" -consoleLog "$@"
