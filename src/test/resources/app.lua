-- The app that the tests drive: it keeps every event that the plug-in sends.
ironSource = require "plugin.ironSource"
events = {}

function listener(event)
	events[#events + 1] = event
end

-- The phases of the events of one type, in order.
function phases(kind)
	local list = {}
	for _, event in ipairs(events) do
		if event.type == kind then
			list[#list + 1] = event.phase
		end
	end
	return table.concat(list, " ")
end

-- The last event of a type and phase.
function find(kind, phase)
	for i = #events, 1, -1 do
		if events[i].type == kind and events[i].phase == phase then
			return events[i]
		end
	end
end
