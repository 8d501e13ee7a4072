#!/bin/sh
# Runs at generate-sources (exec-maven-plugin). Args: <repository root> <build/app/target>
# 1) target/filtered-src/java: src/main/java plus stubs/*/src, less the files in build/left-out.txt
# 2) aapt: R.java for com.dorratro.doctor and the packages of build/r-packages.txt and of the AARs,
#    and the resources apk Robolectric reads (src/main/res with the AARs' and stubs/*/res as overlays)
# 3) com/android/tools/test_config.properties for Robolectric
set -eu
B=$1
T=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$B/build/aar-classes/target

rm -rf "$T/filtered-src"
mkdir -p "$T/filtered-src"
cp -a "$B/src/main/java" "$T/filtered-src/java"
for s in "$B"/stubs/*/src; do
  [ -d "$s" ] && cp -a "$s/." "$T/filtered-src/java/"
done
grep -v '^[[:space:]]*#' "$B/build/left-out.txt" | sed 's/[[:space:]]*$//' | grep -v '^$' |
  (cd "$T/filtered-src/java" && xargs -r rm -f)

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/aapt"
pkgs=$( (grep -v '^#' "$B/build/r-packages.txt"; cat "$AARS/aar-packages.txt") | grep -v '^$' | sort -u | paste -sd: -)
overlays=""
for r in "$AARS"/aar-res/*/res "$B"/stubs/*/res; do
  [ -d "$r" ] && overlays="$overlays -S $r"
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" $overlays \
  -A "$B/src/main/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --extra-packages "$pkgs" \
  -F "$T/aapt/resources.ap_"

mkdir -p "$T/generated-test-resources/robolectric/com/android/tools"
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.dorratro.doctor
PROPS

for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar" classes.jar)
done
