#!/usr/bin/env bash
# Build step run by Maven (generate-sources): filters the sources, unpacks the AARs and runs
# Debian's aapt to compile the resources into R (for the app and every library package) and
# into the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. Sources: src/main/java and stubs/, less build/excluded-sources.txt.
rm -rf $T/filtered-src && mkdir -p $T/filtered-src
cp -r src/main/java/. $T/filtered-src/
[ -d stubs ] && cp -r stubs/. $T/filtered-src/
grep -v '^\s*#' build/excluded-sources.txt | sed 's/#.*//' | while read -r pattern; do
  [ -n "$pattern" ] || continue
  pattern=${pattern#src/main/java/}
  # shellcheck disable=SC2086
  (cd $T/filtered-src && rm -rf $pattern)
done

# 2. AARs: classes into target/classes (test-only AARs into target/test-aar-classes), resources kept.
rm -rf $T/aar $T/test-aar-classes && mkdir -p $T/aar $T/classes $T/test-aar-classes
unpack() { # aar, classes dir
  local name; name=$(basename "$1" .aar)
  mkdir -p $T/aar/$name && unzip -qo "$1" -d $T/aar/$name
  [ -f $T/aar/$name/classes.jar ] && unzip -qo $T/aar/$name/classes.jar -d "$2"
  for jar in $T/aar/$name/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  return 0
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aars-test/*.aar; do
  [ -f $T/aars/$(basename "$aar") ] || unpack "$aar" $T/test-aar-classes
done

# 3. aapt (v1) reads no <id name="x"/> short form in the libraries' values.
res_args=() packages=()
for dir in $T/aar/*/; do
  [ -f $dir/AndroidManifest.xml ] || continue
  if [ -f $T/aars/$(basename $dir).aar ] && [ -d $dir/res ]; then
    find $dir/res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S $dir/res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf $T/gen && mkdir -p $T/gen
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) -I $FRAMEWORK -J $T/gen --extra-packages "$extra" -F $T/resources.ap_ >/dev/null

# 4. Where Robolectric finds the resources.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=aris.hacker.launcher
PROPS
