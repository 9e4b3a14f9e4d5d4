#!/bin/bash
# Unpacks the AARs that Maven copied into target/, puts their classes beside the app's, runs aapt
# once over the app's and the libraries' resources (every R.java and target/resources.apk) and
# writes the view bindings of the app's layouts.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" && mkdir -p "$T/aar" "$T/test-classes"
res=()
pkgs=com.lansadex.module_bizhi5:com.lansadex.module_bizhi5_meme_avatar:com.lansadex.module_kaman:com.lansadex.module_kaman_player3:com.lansadex.module_video_edit:com.lansadex.lib_base
unpack() { # $1: folder of AARs, $2: where their classes go
  for a in "$1"/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ "$2" = "$T/classes" ] && [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ "$2" = "$T/classes" ] && [ -s "$d/R.txt" ]; then
      pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    fi
  done
}
unpack "$T/aar-main" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"
rm -f "$T"/classes/META-INF/MANIFEST.MF "$T"/test-classes/META-INF/MANIFEST.MF
sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/; s/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/' "$T"/aar/*/res/values*/*.xml
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J "$T/generated-sources/r" -F "$T/resources.apk" --extra-packages "$pkgs"
B=com.lansadex
java Bindings.java "$T/generated-sources/r" activity_main=$B.baseproject.databinding \
  fragment_wallpaper_bizhi5=$B.module_bizhi5.databinding activity_classify=$B.module_bizhi5_meme_avatar.databinding \
  item_hor_image=$B.module_bizhi5_meme_avatar.databinding item_classify=$B.module_bizhi5_meme_avatar.databinding \
  activity_crop=$B.module_kaman.databinding item_crop_type2=$B.module_kaman.databinding activity_edit=$B.module_kaman.databinding \
  player3_fragment_xiutu=$B.module_kaman_player3.databinding player3_kaman_item=$B.module_kaman_player3.databinding \
  item_video_edit=$B.module_video_edit.databinding
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.lansadex.baseproject\n' \
  "$T/resources.apk" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > "$T/test-classes/com/android/tools/test_config.properties"
