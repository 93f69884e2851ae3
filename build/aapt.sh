#!/bin/bash
# Compiles src/main/res and stubs/res with the resources of the androidx libraries into target/resources.ap_,
# writes the R classes to target/generated-sources/r, unpacks the libraries' classes into target/classes and
# tells Robolectric where the built resources, manifest and assets are.
set -e
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools stubs/res src/main/assets
S="" P=""
for a in $T/aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d && unzip -qo $a -d $d
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  if [ -d $d/res ]; then
    # aapt reads ids only in their long form
    find $d/res -path '*/values*/*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res $S -A src/main/assets \
  --extra-packages com.meizu.common:flyme.support.appcompat:support.appcompat.res$P -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ruiwei.rv.calculator
END
