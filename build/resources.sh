#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path,
# links all resources with Debian's aapt into target/resources.ap_ and writes R classes:
# the app's R, and one small R per library package whose nested classes extend the app's.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; GEN=$T/generated-sources/r; APP=com.jalvalio.sandbox
rm -rf $T/aar-x $GEN && mkdir -p $T/aar-x $GEN $T/classes/com/android/tools
res=(-S src/main/res); pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # aapt from Android 10 reads neither these idioms nor resource folders for API 30 and later.
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\([3-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e '
      s/<id name=/<item type="id" name=/g;
      s/<attr format="[^"]*" (name="android:)/<attr $1/g;
      s/(<attr name="android:[^"]*") format="[^"]*"/$1/g;
      s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $T/resources.ap_ > $T/aapt.log
R=$GEN/${APP//.//}/R.java
perl -pi -e 's/public static final class/public static class/' $R
types=$(perl -ne 'print "$1 " if /public static class (\w+)/' $R)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = $APP ] && continue
  mkdir -p $GEN/${p//.//}
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static class $t extends $APP.R.$t {}"; done; echo "}"; } > $GEN/${p//.//}/R.java
done
B=$(pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$B/$T/resources.ap_" $APP > $T/classes/com/android/tools/test_config.properties
