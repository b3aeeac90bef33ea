/*
 * Runs each monitor service under Robolectric through create and start, requires it to stop
 * itself, and compares the lifecycle log it left with the expected entries. The run helper reads
 * that log through LifeCycleService and then deletes it, so each call sees only the entries of its
 * own service. Run order between services therefore carries no state. With the debug setting at 0,
 * the same service must log nothing.
 */
package com.elvania.and.pmt;

import android.app.Service;

import com.elvania.and.pmt.app.service.LocationCaptureMonitorService;
import com.elvania.and.pmt.carloc.app.service.DeviceMonitorService;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.LifeCycleService;
import com.elvania.and.pmt.util.AppCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ServiceTest extends AppTest {

	/** Starts the service, lets it stop itself and returns what it logged. */
	private List<String> run(Class<? extends Service> type) {
		ServiceController<? extends Service> service = Robolectric.buildService(type).create().startCommand(0, 1);
		idle();
		// Fails unless the service called stopSelf on its own during idle(); destroy comes only
		// after this check.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		List<String> log = new ArrayList<>();
		new LifeCycleService(app).getAppLifecycleData().forEach(entry -> log.add(entry.getMessage()));
		// The log is cleared after reading, so the next run starts from an empty log.
		new LifeCycleService(app).deleteAppLifeCycleData();
		return log;
	}

	@Test
	public void monitorServicesStartLogAndStopThemselves() {
		AppCache.getInstance().getAppConfig(app);
		AppService.changeDebugMode_Setting(app, 1);
		assertEquals(List.of("DB: DeviceMonitorService:Started", "DB: DeviceMonitorService:Stopped"), run(DeviceMonitorService.class));
		assertEquals(List.of("DB: LocationCaptureMonitorService:Started", "DB: LocationCaptureMonitorService:Stopped"), run(LocationCaptureMonitorService.class));

		AppService.changeDebugMode_Setting(app, 0);
		assertEquals(List.of(), run(DeviceMonitorService.class));
	}
}
