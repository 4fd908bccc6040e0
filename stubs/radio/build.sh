#!/usr/bin/env bash
# Builds the stand-in AR8030 radio libraries into the given folder: build.sh OUT_DIR JAVA_HOME
set -e
out=$1
jdk=$2
src=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out"
gcc -shared -fPIC -O2 -o "$out/libar8030_client.so" "$src/ar8030_client.c"
gcc -shared -fPIC -O2 -o "$out/libar8030_helper.so" "$src/ar8030_helper.c"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libar8030_jni.so" "$src/ar8030_jni.c" \
    -L"$out" -lar8030_client -Wl,-rpath,'$ORIGIN'
