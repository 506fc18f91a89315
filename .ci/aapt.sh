#!/usr/bin/env bash
# Unzips the AARs that Maven copied, puts their classes where javac and Robolectric see them,
# and runs Debian's aapt to make every R class and the resource APK that Robolectric reads.
set -euo pipefail
out="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
aars="$out/aar"; x="$out/aar-x"; gen="$out/generated-sources/r"; cfg="$out/test-config/com/android/tools"
mkdir -p "$x" "$gen" "$cfg" "$out/classes"
res_args=(); pkgs="com.melralin.library"
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    case "$name" in
      androidx.test.*) cp "$dir/classes.jar" "$out/aar/${name%%-[0-9]*}.jar" ;;
      *) [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" ;;
    esac
  fi
  case "$name" in androidx.test.*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf "$out/classes/META-INF"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J "$gen" -F "$out/resources.ap_"
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.melralin.main
CFG
