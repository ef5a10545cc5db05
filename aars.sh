#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes in target/classes, and runs aapt once to make R for the app
# and for every library package, and target/resources.ap_ for Robolectric. Of the AARs in
# target/class-aars only the classes are taken.
# Usage: aars.sh [build folder, default target] [AAR folder, default <build folder>/aars]
set -e
cd "$(dirname "$0")"
T=${1:-target}
A=${2:-$T/aars}
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r
res=() pkgs=()
for a in $A/*.aar; do
    d=$T/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
for a in $T/class-aars/*.aar; do
    unzip -p "$a" classes.jar > $T/aar-x/classes.jar
    unzip -qqo $T/aar-x/classes.jar -d $T/classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -F $T/resources.ap_ --extra-packages "$extra"
