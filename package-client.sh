#!/bin/bash
# Lays out the client under target/client, after `mvn compile` (which also builds target/native):
#   lib/           the client's classes (client.jar, from target/classes) and the libraries, for the
#                  JVM class path; the DS runtime's bundle (org.apache.felix.scr) is among them
#   bundles/       the client bundles: every NNN_part/bundles/com.adobe.drive.* (manifests and
#                  descriptors' header; the classes come from the class path)
#   native/        the native library stand-ins (java.library.path)
#   configuration/ agent.properties (auto-mount) and the framework's configuration area
# The client makes ./database (its local store) and ./preferences.properties where it runs.
set -euo pipefail
cd "$(dirname "$0")"
out=target/client
rm -rf $out
mkdir -p $out/lib $out/bundles $out/native $out/configuration
mvn -B -q -ntp dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory=$out/lib
rm -f $out/lib/junit-*.jar $out/lib/hamcrest-*.jar $out/lib/org.osgi.core-*.jar
(cd target/classes && jar cf ../client/lib/client.jar .)
cp -r */bundles/com.adobe.drive.* $out/bundles/
cp target/native/* $out/native/
echo "shouldautomount=true" > $out/configuration/agent.properties
