#!/usr/bin/env bash
# Android part of the Maven build, run at generate-sources from the project root:
# unpacks the AARs that Maven copied to target/aar and puts their classes on the class path
# (target/classes; those that only the tests use on target/test-classes),
# makes the Java of the AIDL interfaces with Debian's aidl, makes R for the app, its second namespace and each library with Debian's aapt,
# and writes the resources package and the config that Robolectric reads.
set -euo pipefail
framework=$1
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/generated-sources/aidl
res=(-S src/main/res)
pkgs=com.weldetro.mclarenintercom
for aar in $(find $t/aar -name '*.aar' | sort); do
  d=${aar%.aar}/
  if [ ! -d "$d" ]; then
    # Libraries still made for the old support library are rewritten to AndroidX first.
    case $aar in
      */com/afollestad/*|*/me/zhanghai/*) java -cp "$t/jetifier/*" build/Jetify.java "$aar" "${aar%.aar}.x" && aar=${aar%.aar}.x ;;
    esac
    unzip -qo "$aar" -d "$d"
  fi
  for jar in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d $t/classes
  done
  [ -d "$d"res ] && res+=(-S "$d"res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs+=":$p"
done
for aar in $(cd $t/aar-test && find . -name '*.aar'); do
  if [ ! -f $t/aar/$aar ]; then
    unzip -p $t/aar-test/$aar classes.jar > $t/test-lib.jar && unzip -qqo $t/test-lib.jar -d $t/test-classes
  fi
done
find src/main/aidl -name '*.aidl' | xargs grep -l '^interface' | xargs aidl --lang=java -Isrc/main/aidl -o$t/generated-sources/aidl
rm -rf $t/classes/META-INF
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --custom-package com.weldetro.smartset --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J $t/generated-sources/r --extra-packages "$pkgs" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.weldetro.smartset
PROPS
