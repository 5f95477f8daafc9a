#!/usr/bin/env bash
# Run by the pom at generate-sources: unpacks the aars that Maven copied to target/aars (their
# classes into target/classes) and to target/test-aars (into target/test-classes), and runs Debian's
# aapt once, for R of the app and of every aar package, and for target/flashlight.ap_, the compiled
# resources that Robolectric loads.
set -eu
cd "$(dirname "$0")"
out=target/aars/unpacked
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes target/test-classes
for aar in target/test-aars/*.aar; do
    unzip -qo "$aar" classes.jar -d "$out/test"
    unzip -qo "$out/test/classes.jar" -d target/test-classes
done
res=()
packages=()
for aar in target/aars/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/flashlight.ap_
