#!/bin/sh
# Maven neither unpacks AARs nor runs aapt2.
set -e
cap=node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
for aar in target/lib/*.aar; do
    dir=${aar%.aar}
    unzip -qo $aar -d $dir
    unzip -qo $dir/classes.jar -d target/classes
    [ -d $dir/res ] && aapt2 compile --dir $dir/res -o $dir.zip
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
done
aapt2 compile --dir $cap/res -o target/lib/capacitor.zip
aapt2 compile --dir src/main/res -o target/lib/app.zip
aapt2 link -o target/app.apk -I target/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml \
    -A src/main/assets -A $cap/assets --java target/gen --custom-package com.getcapacitor.android \
    --extra-packages ${packages#:} target/lib/*.zip
javac -d target/classes -cp "target/classes:target/lib/*" $(find $cap/java target/gen -name '*.java')
mvn -ntp test
