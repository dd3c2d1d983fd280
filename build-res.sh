#!/bin/bash
# Unpacks the support library AARs onto the class paths and makes R and the resource package with aapt.
set -e
fw="$1"; t=target
for d in $t/aar/* $t/aar-test/*; do
  [ -d "$d" ] || continue
  a=$(ls "$d"/*.aar | head -1)
  [ -f "$d/AndroidManifest.xml" ] || unzip -q -o "$a" -d "$d"
  case "$d" in $t/aar-test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  mkdir -p $out
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out -x 'META-INF/*'; done
done
res=(); pkgs=()
for d in $t/aar/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
# Assets: the song database made from its SQL, plus src/main/assets; the stub server's data files.
rm -rf $t/assets && mkdir -p $t/assets $t/classes/stubserver && rm -f $t/classes/stubserver/maso.db
sqlite3 $t/assets/allsong.db < src/main/sql/allsong.sql
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
sqlite3 $t/classes/stubserver/maso.db < stubs/stubserver/maso.sql
cp stubs/stubserver/songs.json $t/classes/stubserver/
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A target/assets -I "$fw" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/karaoke.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/karaoke.ap_
android_custom_package=com.funny.karaoke
P
