#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, compiles the resources with Debian's aapt and writes the R classes
# and Robolectric's test_config.properties. Run by exec-maven-plugin at generate-sources.
set -euo pipefail
FRAMEWORK=$1
T=target; A=$T/aars; GEN=$T/generated-sources/aapt
main=$(tr ':' '\n' < $T/aars-main.txt | grep . || true)
test=$(tr ':' '\n' < $T/aars-test.txt | grep . || true)
if [ "$(cat $A/list 2>/dev/null)" != "$main$test" ]; then
  rm -rf $A $T/classes $T/test-classes; mkdir -p $A $T/classes $T/test-classes
fi
overlays=()
for aar in $test; do
  name=$(basename "$aar" .aar); dir=$A/$name
  if grep -qxF "$aar" <<< "$main"; then out=$T/classes; else out=$T/test-classes; fi
  if [ ! -e $dir.done ]; then
    unzip -qo "$aar" -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
      [ ! -e "$jar" ] || unzip -qo "$jar" -d $out -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? = 11 ]
    done
    if [ -d $dir/res ]; then
      find $dir/res -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find $dir/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch $dir.done
  fi
  [ "$out" = $T/classes ] && [ -d $dir/res ] && overlays+=(-S $dir/res)
done
echo "$main$test" > $A/list
rm -rf $GEN; mkdir -p $GEN $T/res
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${overlays[@]}" -J $GEN --output-text-symbols $T/res -F $T/res/resources.ap_
# One R class per AAR package, holding the names of its R.txt with the app's values.
for aar in $main; do
  dir=$A/$(basename "$aar" .aar)
  [ -s $dir/R.txt ] || continue
  pkg=$(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  awk '{print $2, $3}' $dir/R.txt >> $T/res/lib-$pkg.names
done
for names in $T/res/lib-*.names; do
  [ -e "$names" ] || continue
  pkg=${names#$T/res/lib-}; pkg=${pkg%.names}
  mkdir -p $GEN/${pkg//.//}
  sort -u $names | awk -v pkg=$pkg 'NR==FNR { want[$1" "$2]=1; next }
    ($2" "$3) in want { line[$2]=line[$2] "    public static " ($1=="int[]" ? "final int[] " : "final int ") $3 " = " \
      ($1=="int[]" ? substr($0, index($0, "{")) : $4) ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in line) print "  public static final class " t " {\n" line[t] "  }"; print "}" }' \
    - $T/res/R.txt > $GEN/${pkg//.//}/R.java
  rm $names
done
mkdir -p $T/test-config/com/android/tools
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/res/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.evlelix.statussaver
PROPS
