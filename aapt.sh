#!/bin/bash
# Puts the classes of the AARs that Maven copied beside the app's, runs aapt once over the app's and
# the libraries' resources (every R.java and target/resources.apk) and writes the layouts' bindings.
set -e
cd "$(dirname "$0")"
T=$PWD/target
B=com.lansadex
res=()
pkgs=$B.module_bizhi5:$B.module_bizhi5_meme_avatar:$B.module_kaman:$B.module_kaman_player3:$B.module_video_edit:$B.lib_base
rm -rf "$T/aar"
for a in "$T"/aar-files/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"); fi
done
rm -f "$T"/classes/META-INF/MANIFEST.MF
sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/; s/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/' "$T"/aar/*/res/values*/*.xml
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J "$T/generated-sources/r" -F "$T/resources.apk" --extra-packages "$pkgs"
java Bindings.java "$T/generated-sources/r" $B.baseproject=activity_main $B.module_bizhi5=fragment_wallpaper_bizhi5 \
  $B.module_bizhi5_meme_avatar=activity_classify,item_hor_image,item_classify $B.module_kaman=activity_crop,item_crop_type2,activity_edit \
  $B.module_kaman_player3=player3_fragment_xiutu,player3_kaman_item $B.module_video_edit=item_video_edit
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lansadex.baseproject\n' \
  "$T/resources.apk" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
