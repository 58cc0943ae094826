#!/bin/bash
# Test bot: connects to the engine on localhost:$1 and answers each GETACTION with the action
# that its build wrote; without the build it does not start.
answer=$(cat answer) || exit 1
exec 3<>/dev/tcp/localhost/"$1"
while read -r packet <&3; do
	case $packet in GETACTION*) echo "$answer" >&3 ;; esac
done
