#!/usr/bin/env bash
# Starts and stops stand-in printers (Printer.java beside this file), each in its own network
# namespace joined to this machine by a bridge and a veth pair, so that each can bind UDP 8080 and
# 8888 as a real printer does. Needs root and Debian's iproute2. Running it twice does no harm.
#
#   printers.sh start SPEC...   SPEC is NAME@ADDRESS[/CODE][,FIELD=VALUE...]: the printer's name, its
#                               address on a /24 whose .1 this machine takes on the bridge, its
#                               start/purge reply code, and status fields it starts with
#   printers.sh stop
#   printers.sh run CMD...      starts the printers listed in test-printers beside this file, runs
#                               CMD, stops them, and exits with CMD's status
# Logs: $VJET_PRINTER_LOGS (default /tmp/vjet-printers)/NAME.log, one line per datagram received.
set -u
here=$(cd "$(dirname "$0")" && pwd)
logs=${VJET_PRINTER_LOGS:-/tmp/vjet-printers}
bridge=vjetbr0

stop() {
  for ns in $(ip netns list | awk '/^vjet-/ {print $1}'); do
    for pid in $(ip netns pids "$ns"); do kill "$pid" 2>/dev/null; done
    for _ in $(seq 50); do [ -z "$(ip netns pids "$ns")" ] && break; sleep 0.1; done
    ip netns delete "$ns"
  done
  for link in $(ip -o link show | grep -o 'vjet[0-9]*@' | tr -d @); do ip link delete "$link"; done
  ip link delete "$bridge" 2>/dev/null
  return 0
}

start() {
  stop
  mkdir -p "$logs"
  ip link add "$bridge" type bridge && ip link set "$bridge" up || return 1
  local k=0 spec name rest address code fields ns
  for spec in "$@"; do
    k=$((k + 1)); name=${spec%%@*}; rest=${spec#*@}
    fields=""; [[ $rest == *,* ]] && fields=${rest#*,} && rest=${rest%%,*}
    address=${rest%%/*}; code=00; [[ $rest == */* ]] && code=${rest#*/}
    ns=vjet-$k
    ip addr replace "${address%.*}.1/24" brd + dev "$bridge"
    ip netns add "$ns"
    ip link add "vjet$k" type veth peer name eth0 netns "$ns"
    ip link set "vjet$k" master "$bridge" up
    ip -n "$ns" addr add "$address/24" brd + dev eth0
    ip -n "$ns" link set eth0 up
    ip -n "$ns" link set lo up
    : > "$logs/$name.log"
    ip netns exec "$ns" java "$here/Printer.java" "$name" "$logs/$name.log" "$code" ${fields//,/ } \
      > "$logs/$name.out" 2>&1 &
  done
  # Each printer is ready once its JVM has bound its ports.
  for ((i = 1; i <= k; i++)); do
    for _ in $(seq 100); do
      ip netns exec "vjet-$i" ss -Hlun 2>/dev/null | grep -q ':8888' && break
      sleep 0.2
    done
  done
}

case "${1:-}" in
  start) shift; start "$@" ;;
  stop) stop ;;
  run)
    shift
    start $(grep -v '^#' "$here/test-printers") || exit 1
    "$@"; status=$?
    stop
    exit $status ;;
  *) sed -n '2,14p' "$0"; exit 2 ;;
esac
