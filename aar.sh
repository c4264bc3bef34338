# Run by antrun (phase initialize) with every AAR dependency as an argument: puts each AAR's
# classes into target/classes, and runs aapt on app + library res -> target/res.apk + R classes.
set -e; cd target; rm -rf aar gen; mkdir -p aar gen classes; S=; P=
for a; do d=aar/$(basename $a .aar); unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue; S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; done
# aapt 1 rejects two aapt2-isms: bare <id name=".."/>, and format="" on android: attrs
sed -i 's/<id name=/<item type="id" name=/;s/<attr format="[^"]*" name="android:/<attr name="android:/' $(find aar -path '*/res/values*/*.xml')
aapt p -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $S --extra-packages ${P#:} -J gen -F res.apk
javac -d classes $(find gen -name R.java)
