/*
 * Contract between the UI and the tracking service: renaming and deleting saved routes, sending
 * actions and reading the current state. The nested enums convert between the app's actions and
 * states and the gpstracker library's Action and ServiceState types.
 */
package com.mivinia.speedtracker.tracking;

import com.mivinia.gpstracker.Action;

public interface TrackingServiceController
{
	public enum ServiceAction {
		RECORD, PAUSE, RESUME, STOP, SAVE, DELETE, CANCEL;
	
		public static Action ConvertToGPSService(ServiceAction action)
		{
			switch (action)
			{
			case RECORD:
				return Action.record;
			case PAUSE:
				return Action.pause;
			case RESUME:
				return Action.resume;
			case STOP:
				return Action.stop;
			case SAVE:
				return Action.save;
			case DELETE:
				return Action.delete;
			case CANCEL:
				return Action.cancel;
			}
	
			// Each of the seven constants returns above, so this is reached only if a constant
			// without a case is added. A null action throws at the switch.
			return Action.none;
		}
		
	}
	
	public enum ServiceState {
		NONE, WAIT, RECORDING, PAUSED;
		
		public static ServiceState convertFrom(com.mivinia.gpstracker.ServiceState state)
		{
			switch(state) {
			case Default:
				return WAIT;
			case Pause:
				return PAUSED;
			// The library's Stop state is reported as PAUSED, not WAIT.
			case Stop:
				return PAUSED;
			case Record:
				return RECORDING;
			default:
				return NONE;
			}
		}

		/**
		 * Maps an available action to a state. Record gives RECORDING, pause gives PAUSED, and
		 * every other action, including resume, gives WAIT.
		 */
		public static ServiceState ConvertFromGPSService(Action availableAction)
		{
			switch (availableAction)
			{
			case record:
				return RECORDING;
			case pause:
				return PAUSED;
			case stop:
				return WAIT;
			}

			return WAIT;
		}
		
	}	
	
	boolean renameSavedRoute(int routeId, String name);
	boolean deleteSavedRoute(int routeId);
	void servicePerform(ServiceAction serviceAction);
	ServiceState getServiceState();
}
