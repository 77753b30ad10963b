#!/usr/bin/env bash
# Builds the app and runs its tests: bash scripts/build.sh [maven goals and options, default: test]
# The Android step (AARs, aapt, the sources in the build) runs first; see scripts/android_deps.py.
set -euo pipefail
cd "$(dirname "$0")/.."
export SPEEDTRACKER_REPO="${SPEEDTRACKER_REPO:-$HOME/.m2/speedtracker}"
python3 scripts/android_deps.py
if [ $# -eq 0 ]; then set -- test; fi
exec mvn -B -Dmaven.repo.local="$SPEEDTRACKER_REPO" "$@"
