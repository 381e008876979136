#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars (classes.jar into target/classes) and runs Debian's aapt
# over the app's and the AARs' res/: R.java for the app and each library package, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/target"
res=(-S ../src/main/res); packages=()
for aar in aars/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p r
aapt package -f -m --auto-add-overlay -J r -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
