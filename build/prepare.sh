#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go into
# target/classes (javac and surefire see them there), their res/ folders go to Debian's aapt with
# the app's own src/main/res, which writes the R classes and the resource apk Robolectric loads.
set -euo pipefail
target="$1"
aars="$target/aars"
out="$target/aars-unpacked"
classes="$target/classes"
mkdir -p "$out" "$classes"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
  fi
done

apk="$target/aapt/app.apk"
if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$apk" -print -quit)" ]; then
  exit 0
fi
res_args=(-S src/main/res)
for res in "$out"/*/res; do
  [ -d "$res" ] && [ -n "$(ls -A "$res")" ] && res_args+=(-S "$res")
done
packages=com.tuya.smart.crashcaught:com.tuya.smart.homepage.view.style2:com.tuya.smart.homepage
packages+=:com.tuyasmart.stencil:com.tuya.smart.scene.ui.style2.local:com.tuya.smart.scene.ui.style2.widget
packages+=:com.tuya.smart.scenewidget:android.support.v7.appcompat:android.support.design
packages+=:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout
packages+=:android.support.transition:android.support.v7.cardview:com.facebook.drawee
mkdir -p "$target/aapt" "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$apk"
