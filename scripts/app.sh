#!/usr/bin/env bash
# bash scripts/app.sh test    builds the app and runs all tests
# bash scripts/app.sh start   starts the app in Robolectric with the stub server (-Dstart.deny=true denies the permissions first)
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
        || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update && apt-get install -y aapt android-framework-res unzip
fi
case "${1:-test}" in
    test) mvn -B test ;;
    start) shift; mvn -B -q test -Dtest=AppStart "$@" ;;
    *) echo "usage: bash scripts/app.sh test|start" >&2; exit 2 ;;
esac
