#!/bin/sh
# Unpacks target/aar/*.aar: classes.jar and libs/*.jar into target/classes, res/ into
# target/aar-res/<name>/res, and each AAR's package name into target/aar-packages.txt.
set -eu
T=$1
mkdir -p "$T/classes" "$T/aar-res"
: > "$T/aar-packages.txt"
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  work="$T/aar-unpacked/$name"
  rm -rf "$work"; mkdir -p "$work"
  (cd "$work" && jar xf "$aar")
  for j in "$work/classes.jar" "$work"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$T/classes" && jar xf "$j")
  done
  rm -rf "$T/classes/META-INF/MANIFEST.MF"
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    rm -rf "$T/aar-res/$name"; mkdir -p "$T/aar-res/$name"
    cp -r "$work/res" "$T/aar-res/$name/res"
  fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1 >> "$T/aar-packages.txt"
done
python3 "$(dirname "$0")/fix-res.py" "$T/aar-res"
