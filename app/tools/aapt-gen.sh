#!/usr/bin/env bash
# Runs Debian's aapt v1 for the app: R.java for the app and every AAR package (colon-separated
# --extra-packages), the binary resources apk, and Robolectric's test_config.properties.
# Usage: aapt-gen.sh APP_DIR ROOT_DIR DEPS_TARGET
set -euo pipefail
app=$1; root=$2; deps=$3
gen=$app/target/generated-sources/r
testres=$app/target/generated-test-resources
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$root/src/main/AndroidManifest.xml
rm -rf "$gen" && mkdir -p "$gen" "$testres/com/android/tools"
own="com.meta.common:com.meta.core:com.meta.appglobal:com.meta.module.home:io.rong.imkit"
extra="$own:$(cat "$deps/aar-packages.txt")"
resargs=(-S "$root/src/main/res")
while read -r dir || [ -n "$dir" ]; do [ -n "$dir" ] && resargs+=(-S "$dir"); done < "$deps/aar-res-dirs.txt"
assets=()
[ -d "$root/src/main/assets" ] && assets+=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M "$manifest" "${resargs[@]}" "${assets[@]}" -I "$framework" \
  -F "$app/target/resources.ap_" --extra-packages "$extra"
# Drop the javadoc aapt writes (it is most of R's size).
find "$gen" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s/\n\s*\n/\n/g'
# AarUnpack renamed framework attributes that API 29 lacks; give the styleable fields their real names back.
find "$gen" -name R.java -print0 | xargs -0 sed -i -E 's/(int(\[\])? [A-Za-z0-9_]+)_compat_missing_android_/\1_android_/'
cat > "$testres/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$app/target/resources.ap_
android_custom_package=com.evretec.meta
PROPS
