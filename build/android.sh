#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aar: their classes go on the class path (main ones into
# TARGET/classes, test ones into TARGET/test-classes), then aapt compiles the app's resources with theirs
# into TARGET/resources.ap_ and makes R (the app's and the AARs' packages) in TARGET/generated-sources/r.
# Usage: build/android.sh TARGET FRAMEWORK_RES_APK
set -euo pipefail
shopt -s nullglob
target=$1 framework=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
for kind in main test; do
  out=$target/classes
  [[ $kind == test ]] && out=$target/test-classes
  for aar in "$target/aar/$kind"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    [[ $kind == main && -d $dir/res ]] && res+=(-S "$dir/res")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
