/*
 * Returns a fresh service object on every call for the workplace, appointment and special
 * services, typed as its interface, so no caller shares an instance through this factory.
 */
package com.taltelin.modules.bookmark;

public final class ServiceFactory {

    public static WorkplaceService createWorkplaceService() {
        return new WorkplaceServiceImpl();
    }

    public static AppointmentService createAppointmentService() {
        return new AppointmentServiceImpl();
    }

    public static SpecialService createSpecialService() {
        return new SpecialServiceImpl();
    }
}
