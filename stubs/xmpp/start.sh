#!/usr/bin/env bash
# Starts the stand-in chat server (Debian's Prosody, domain mzone.im) in the background for tests
# and the start command. The app finds it through the system properties jalnenor.xmpp.host and
# jalnenor.xmpp.port (read by com.jalnenor.util.xmpp.XmppTool).
#   stubs/xmpp/start.sh [PORT] [DIR]
# PORT: a free one when left out. DIR: a new temporary folder when left out (config, data, log).
# Prints "port=PORT" and "dir=DIR" once the server accepts connections; DIR/port holds the port.
# Stop it with: kill "$(cat DIR/prosody.pid)"
set -eu
here=$(cd "$(dirname "$0")" && pwd)
port=${1:-}
dir=${2:-}
command -v prosody >/dev/null || { echo "prosody is not installed (apt-get install prosody)" >&2; exit 1; }
[ -n "$dir" ] || dir=$(mktemp -d /tmp/xmpp-standin.XXXXXX)
mkdir -p "$dir/data" "$dir/certs"
if [ -z "$port" ]; then
  port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1",0)); print(s.getsockname()[1]); s.close()')
fi
sed -e "s#@PORT@#$port#g" -e "s#@DIR@#$dir#g" "$here/prosody.cfg.lua.in" > "$dir/prosody.cfg.lua"
echo "$port" > "$dir/port"
nohup prosody -F --config "$dir/prosody.cfg.lua" > "$dir/prosody.out" 2>&1 &
echo $! > "$dir/prosody.pid"
for i in $(seq 1 100); do
  if python3 -c "import socket,sys; s=socket.socket(); s.settimeout(0.2); sys.exit(s.connect_ex(('127.0.0.1',$port)))" 2>/dev/null; then
    echo "port=$port"
    echo "dir=$dir"
    exit 0
  fi
  if ! kill -0 "$(cat "$dir/prosody.pid")" 2>/dev/null; then
    echo "prosody stopped:" >&2; cat "$dir/prosody.out" "$dir/prosody.err" 2>/dev/null >&2; exit 1
  fi
  sleep 0.1
done
echo "prosody did not open port $port" >&2; cat "$dir/prosody.out" >&2; exit 1
