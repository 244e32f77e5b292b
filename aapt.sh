#!/bin/sh
# Unpacks the AAR libraries that Maven copied to target/aar (and target/aar-test): their classes go
# to target/classes (target/test-classes), and aapt compiles the app's and their resources into the
# R classes of the app and of each library package, and the resource APK that Robolectric loads.
set -e
cd target
for a in aar/*.aar aar-test/*.aar; do
  unzip -qo "$a" -d "${a%.aar}"
  case "$a" in aar/*) out=classes ;; *) out=test-classes ;; esac
  [ ! -f "${a%.aar}/classes.jar" ] || unzip -qo "${a%.aar}/classes.jar" -d "$out"
done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | tr '\n' ':')
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $(for r in aar/*/res; do echo "-S $r"; done) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_ --extra-packages "${packages%:}"
