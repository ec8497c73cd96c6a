#!/usr/bin/env bash
# Maven puts no AAR on a class path: explodes each AAR's classes.jar and libs/*.jar from folder $1 into class folder $2.
set -e
mkdir -p "$2"
dest=$(cd "$2" && pwd)
for aar in "$1"/*.aar; do
  [ -f "$aar" ] || continue
  work="$1/x/$(basename "$aar" .aar)"
  rm -rf "$work" && mkdir -p "$work"
  (cd "$work" && jar xf "$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")" classes.jar libs)
  for jar in "$work"/classes.jar "$work"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$dest" && jar xf "$jar"); fi
  done
done
