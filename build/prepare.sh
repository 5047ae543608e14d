#!/usr/bin/env bash
# Stages the sources that are in the build (src/main/java less build/not-built.txt), unpacks the AAR dependencies
# (classes into target/classes, resources for aapt) and compiles the app's resources with aapt.
set -euo pipefail
t=target
rm -rf $t/staged-sources $t/aar-x; mkdir -p $t/staged-sources $t/aar-x $t/classes $t/generated-sources/r $t/generated-test-resources/com/android/tools
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $t/all-sources.txt
grep -v '^#' build/not-built.txt | sed '/^$/d' | sort > $t/not-built.txt || true
comm -23 $t/all-sources.txt $t/not-built.txt | (cd src/main/java && xargs -r cp --parents -t ../../../$t/staged-sources)
extra=(); res=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res"); extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra+=(app.core.common.main app.core.net.model base.core.common.app common.lib.core.res)
pkgs=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$pkgs" -F $t/resources.ap_
cat > $t/generated-test-resources/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.crop
P
