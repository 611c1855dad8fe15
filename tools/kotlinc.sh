#!/bin/bash
# Compiles the Kotlin sources (seeing the Java sources beside them) with the embeddable compiler,
# which the android-extensions plugin needs. kotlinc hides its own output directory from the class
# path, where the AAR classes lie, so it writes to a directory of its own that is then copied.
# Usage: kotlinc.sh classes <class path> [kotlinc options and sources]
set -e
out=$1 cp=$2
shift 2
rm -rf target/kotlin-$out
java -cp 'target/plugins/*' org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -nowarn -jvm-target 1.8 -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore \
  -cp "$cp" -d target/kotlin-$out "$@"
cp -r target/kotlin-$out/. target/$out/
