/*
 * Checks that EventBus.getInstance(name) acts as a named channel. A dispatched event reaches every
 * listener added to that name and none on another name, a removed listener gets nothing more, and
 * null is delivered like any other event.
 */
package com.melralin.main.EventCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    /** The city picked in LocationActivity reaches the home and course tabs, and no other channel. */
    @Test
    public void dispatchReachesOnlyTheListenersOfThatChannel() {
        final List<Object> home = new ArrayList<>(), course = new ArrayList<>(), other = new ArrayList<>();
        EventListener homeListener = new EventListener() {
            @Override
            public void onEvent(Object event) {
                home.add(event);
            }
        };
        EventListener courseListener = new EventListener() {
            @Override
            public void onEvent(Object event) {
                course.add(event);
            }
        };
        EventListener otherListener = new EventListener() {
            @Override
            public void onEvent(Object event) {
                other.add(event);
            }
        };
        EventBus.getInstance("selected_city_token").addListener(homeListener);
        EventBus.getInstance("selected_city_token").addListener(courseListener);
        // A listener on a different channel is the control for the isolation check below.
        EventBus.getInstance("update_user_info").addListener(otherListener);
        try {
            Object city = new Object();
            EventBus.getInstance("selected_city_token").dispatch(city);

            assertEquals(1, home.size());
            // assertSame demands the very object dispatched, not an equal copy.
            assertSame(city, home.get(0));
            assertEquals(1, course.size());
            assertSame(city, course.get(0));
            assertEquals(0, other.size());

            EventBus.getInstance("selected_city_token").removeListener(courseListener);
            // Dispatching null still reaches the remaining listener, which raises home's size to
            // two.
            EventBus.getInstance("selected_city_token").dispatch(null);
            assertEquals(2, home.size());
            assertEquals(1, course.size());
        } finally {
            // The finally block unregisters every listener, even after a failure, so none stays on
            // the named channels afterwards; removing courseListener a second time must be
            // harmless.
            EventBus.getInstance("selected_city_token").removeListener(homeListener);
            EventBus.getInstance("selected_city_token").removeListener(courseListener);
            EventBus.getInstance("update_user_info").removeListener(otherListener);
        }
    }
}
