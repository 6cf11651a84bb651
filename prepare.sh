#!/usr/bin/env bash
# Makes what Maven alone can't, before the build: the classes of the AAR libraries as one jar
# (target/android/android-libs.jar) and, with Debian's aapt, the R sources and the resources apk.
set -euo pipefail
cd "$(dirname "$0")"
out=target/android
rm -rf "$out"
mkdir -p "$out/libs" "$out/classes" "$out/gen"
mvn -q -f build-android/aar-pom.xml dependency:copy-dependencies -DoutputDirectory="$PWD/$out/libs"

res_args=()
packages=com.leaf.fli.uni_ad:com.leaf.jinpai.umx
for lib in "$out"/libs/*; do
  name=$(basename "$lib")
  case "$name" in
    kotlin-stdlib*|annotations-13*) ;;  # the build takes its own Kotlin
    *.jar) unzip -qo "$lib" -d "$out/classes" ;;
    *.aar)
      dir="$out/aar/${name%.aar}"
      mkdir -p "$dir" && unzip -qo "$lib" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
      done
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
      fi
      ;;
  esac
done
rm -rf "$out/classes/META-INF"
jar cf "$out/android-libs.jar" -C "$out/classes" .

aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" --auto-add-overlay \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/gen" -F "$out/resources.ap_"
