#!/bin/bash
# Lays out the client under target/client, after `mvn compile` (which also builds target/native):
#   lib/           the client's classes (client.jar, from target/classes) and the libraries, for the
#                  JVM class path; the DS runtime's bundle (org.apache.felix.scr) is among them
#   bundles/       the client bundles: every NNN_part/bundles/com.adobe.drive.* (manifests and
#                  descriptors' header; the classes come from the class path)
#   native/        the native library stand-ins (java.library.path)
#   tmp/           java.io.tmpdir: the pipe stand-in's port files
#   configuration/ agent.properties (auto-mount) and the framework's configuration area
#   ADConnect.exe  the mount utility stand-in (below)
#   preferences.properties  the host's preferences (the preferences stand-in's file), with defaults
# The client makes ./database (its local store) where it runs.
set -euo pipefail
cd "$(dirname "$0")"
out=target/client
rm -rf $out
mkdir -p $out/lib $out/bundles $out/native $out/configuration $out/tmp
mvn -B -q -ntp dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory=$out/lib
rm -f $out/lib/junit-*.jar $out/lib/hamcrest-*.jar $out/lib/org.osgi.core-*.jar
(cd target/classes && jar cf ../client/lib/client.jar .)
cp -r */bundles/com.adobe.drive.* $out/bundles/
cp target/native/* $out/native/
echo "shouldautomount=true" > $out/configuration/agent.properties
# the mount utility stand-in, where OperatingSystemIntegrationWin looks for it when the folder that
# CommonProgramFiles names holds none: ADConnect.exe in the working directory
printf '#!/bin/sh\nexec java -Djava.io.tmpdir="$(dirname "$0")/tmp" -cp "$(dirname "$0")/lib/*" com.adobe.csi.mount.ADConnect "$@"\n' > $out/ADConnect.exe
chmod +x $out/ADConnect.exe
# the host's preferences (the preferences stand-in's file): the defaults the client reads
cat > $out/preferences.properties <<PREFS
cache_location=$PWD/$out/cache
cache_size=2048
log_level=INFO
log_location=$PWD/$out/logs
enable_auto_checkin=false
auto_checkin_comments=
PREFS
