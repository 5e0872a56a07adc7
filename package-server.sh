#!/bin/bash
# Lays out the server under target/server, after `mvn compile` (or package):
#   plugins/<symbolic name>/  one plug-in directory per NNN_part/bundles/<symbolic name>: that
#                             folder's files plus the classes and resources of the packages its
#                             MANIFEST.MF exports, cut from target/classes by package
#   org.eclipse.core.runtime/ the Eclipse 3.3 runtime bundles of the pom, unpacked; launcher.VCMain
#                             starts at level 2 every bundle whose path names org.eclipse.core.runtime,
#                             which Equinox 3.3 needs for all of them (common, registry, app, ...)
#   framework/                the OSGi framework jar (-osgi.framework)
#   lib/                      the launcher (launcher.VCMain), the libraries and the stand-ins of stubs/ that no
#                             plug-in holds, for the JVM class path
#   config/                   VersionCueSettings.xml, the -config directory
#   data/temp/                the server's data path and its temp folder (java.io.tmpdir)
set -euo pipefail
cd "$(dirname "$0")"
out=target/server
rm -rf $out
mkdir -p $out/plugins $out/org.eclipse.core.runtime $out/framework $out/lib $out/config $out/data/temp
mvn -B -q -ntp dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory=$out/lib
for part in */bundles/*/; do
  dest=$out/plugins/$(basename "$part")
  cp -r "$part" "$dest"
  for pkg in $(awk '/^Export-Package:/ {p=1; sub(/^Export-Package: */, ""); print; next}
      p && /^ / {print; next} {p=0}' "$part/META-INF/MANIFEST.MF" | tr -d ' \r\n' | tr ',' ' '); do
    dir=${pkg//.//}
    mkdir -p "$dest/$dir"
    find target/classes/$dir -maxdepth 1 -type f -exec cp {} "$dest/$dir/" \;
  done
done
for jar in $out/lib/{common,jobs,registry,preferences,contenttype,app,runtime}-3*.jar $out/lib/app-1*.jar; do
  [ -f "$jar" ] || continue
  name=$(unzip -p "$jar" META-INF/MANIFEST.MF | sed -n 's/^Bundle-SymbolicName: *\([^; \r]*\).*/\1/p')
  unzip -q -o "$jar" -d $out/org.eclipse.core.runtime/$name
  # launcher.VCMain takes a directory as a plug-in when it holds a plugin.xml
  [ -f $out/org.eclipse.core.runtime/$name/plugin.xml ] ||
    echo '<?xml version="1.0"?><plugin/>' > $out/org.eclipse.core.runtime/$name/plugin.xml
  rm "$jar"
done
mv $out/lib/osgi-3*.jar $out/framework/
# the framework jar holds the OSGi API: no other copy of it (the DS runtime embeds one) on the class path
rm -f $out/lib/org.osgi.*.jar $out/lib/org.apache.felix.scr-*.jar $out/lib/junit-*.jar $out/lib/hamcrest-*.jar
unzip -q -o $out/framework/osgi-3*.jar JavaSE-1.6.profile -d $out
(cd target/classes && jar cf ../server/lib/launcher.jar com/adobe/versioncue/launcher)
# the stand-ins for outside code (stubs/) that no plug-in holds, for the JVM class path
(cd target/classes && jar cf ../server/lib/stubs.jar $(find ../../stubs/src/main/java -name '*.java' | sed 's#.*/java/##; s#\.java$##' |
  while read c; do ls ../server/plugins/*/$c.class >/dev/null 2>&1 || ls $c.class $c\$*.class 2>/dev/null; done))
cp 060_versioncue/config/VersionCueSettings.xml $out/config/
# the stand-in of the update check tool (internal.aum.UpdateManager runs res/<os>/VCUpdateCheck)
mkdir -p $out/plugins/com.adobe.versioncue.AUMComponent/res/linux
cp stubs/res/linux/VCUpdateCheck $out/plugins/com.adobe.versioncue.AUMComponent/res/linux/
