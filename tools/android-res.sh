#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) into R.java + a resource .ap_ for Robolectric.
# Usage: tools/android-res.sh <basedir>
set -euo pipefail
BASE="$(cd "${1:-.}" && pwd)"
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.velvinia.television.player
EXTRA_APP_PKGS=potplayer.film.quwei
command -v aapt >/dev/null || { echo "aapt missing: run .ci/run or apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# Unpack each copied AAR into its own folder: target/aar/<group.artifact-version>/ (test-scope ones into target/aar-test/)
unpack() { # <dir of .aar files> <dest root>
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f"); sanitize "$d"; touch "$d"; fi
  done
}
# aapt v1 cannot read some AAPT2-era library XML: rewrite it in the unpacked copy.
#  - <id name="x"/>                    -> <item type="id" name="x"/>
#  - <attr name="android:x" format=".."/> inside declare-styleable -> <attr name="android:x"/>
#  - "@id/x" forward references in layouts -> "@+id/x"
sanitize() { # <unpacked aar dir>
  [ -d "$1/res" ] || return 0
  # cropper's template AppBaseTheme (Holo, in values-v11/-v14, which hold nothing else) would beat
  # QMUI's on API 14 and up, so AppTheme would miss Theme.AppCompat: drop it.
  case "$1" in */com.edmodo.cropper-*) rm -rf "$1/res/values-v11" "$1/res/values-v14" ;; esac
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  #  - "@id/x" forward references in layouts (aapt2 allows them, aapt v1 does not) -> "@+id/x"
  find "$1/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}
unpack "$T/aar-files/main" "$T/aar"
unpack "$T/aar-files/test" "$T/aar-test"

# Resource priority: with several -S, aapt v1 lets the first one win and MERGES same-named styles
# (e.g. cropper's and QMUI's AppBaseTheme). List the app's direct libraries first, in the order the
# app declares them (like Gradle), then their dependencies.
PRIORITY=(com.qmuiteam.qmui- io.github.cymchad. io.github.youth5201314. com.github.bumptech.glide.
          com.jakewharton. com.edmodo. com.google.android.material. androidx.appcompat. androidx.)
ordered_aars() {
  local all=() seen=" " p d
  for d in "$T"/aar/*/; do all+=("$(basename "$d")"); done
  for p in "${PRIORITY[@]}"; do
    for d in "${all[@]}"; do
      case "$d" in "$p"*) [[ "$seen" == *" $d "* ]] || { echo "$d"; seen+="$d "; } ;; esac
    done
  done
  for d in "${all[@]}"; do [[ "$seen" == *" $d "* ]] || echo "$d"; done
}

RES_ARGS=(-S "$BASE/src/main/res")
PKGS="$EXTRA_APP_PKGS"
for name in $(ordered_aars); do
  d="$T/aar/$name"
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS="$PKGS:$pkg"
  fi
done
PKGS=$(echo "$PKGS" | tr ':' '\n' | sort -u | paste -sd: -)

GEN="$T/generated-sources/r"; OUT="$T/android"; ASSETS="$BASE/src/main/assets"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT" "$OUT/assets"
ASSET_ARGS=()
if [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS"); else ASSETS="$OUT/assets"; fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" \
  --extra-packages "$PKGS" \
  -F "$OUT/resources.ap_"

CFG="$T/test-classes/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG:$PKGS"
