#!/bin/sh
# Packs the manifest and src/main/res into target/resources.ap_, each resource at the id that the R classes name,
# and takes out of target/monitor.aar the classes.jar that Robolectric needs on the test class path.
set -e
rm -rf target/res && cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" }
/static final class/ { type = $5 }
/static int/ { name = $4; sub(";", "", $6); if (type == "style") gsub("_", ".", name)
  print "  <public type=\"" type "\" name=\"" name "\" id=\"" $6 "\" />" }
END { print "</resources>" }' src/main/java/com/draritia/medisto/R.java src/main/java/coil3/core/R.java \
  > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
cd target && jar xf monitor.aar classes.jar
