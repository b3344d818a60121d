/*
 * Turns input events into Runnables placed on an EventQueue, so handler calls happen wherever that
 * queue is drained rather than in the caller of a send method. Each send method captures its
 * arguments as final parameters. The handler is fetched from InputHandlerAccess only when the
 * Runnable runs, so each event goes to whichever handler is current at that moment. Events reach
 * queueEvent in the order the send methods are called, and the handlers' boolean results are
 * discarded.
 */
package zenbenix.menusystem;

import zenbenix.threads.EventQueue;

public class InputQueue
{
    private final EventQueue eventQueue;
    private final InputHandlerAccess inputHandlerAccess;

    /**
     * Both collaborators are stored as given with no null check. A null eventQueue fails when an
     * event is sent, and a null inputHandlerAccess fails when an event runs.
     */
    public InputQueue(EventQueue eventQueue, InputHandlerAccess inputHandlerAccess)
    {
        this.eventQueue = eventQueue;
        this.inputHandlerAccess = inputHandlerAccess;
    }
    
    public strictfp void sendTouchRelease()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // The handler is looked up per event rather than cached, so a handler swapped
                // between send and run still receives the event.
                inputHandlerAccess.getInputHandler().onRelease();
            }
        };
        eventQueue.queueEvent(runnable);
    }

    public strictfp void sendTouchClick(final float x, final float y)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onClick(x, y);
            }
        };
        eventQueue.queueEvent(runnable);
    }

    public strictfp void sendBackPressed()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onBack();
            }
        };
        eventQueue.queueEvent(runnable);
    }

    public strictfp void sendSearchPressed()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onSearch();
            }
        };
        eventQueue.queueEvent(runnable);
    }

    public strictfp void sendMenuPressed()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onMenu();
            }
        };
        eventQueue.queueEvent(runnable);
    }

    /**
     * Touch moves go to onDrag with both the position and dx, dy. sendMouseMove below goes to
     * onMove with the position only.
     */
    public strictfp void sendTouchMove(final float x, final float y, final float dx, final float dy)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onDrag(x, y, dx, dy);
            }
        };
        eventQueue.queueEvent(runnable);
    }

    /**
     * Each key becomes its own queued event that calls onKeyTyped.
     */
    public strictfp void sendKeyPressed(final char key)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onKeyTyped(key);
            }
        };
        eventQueue.queueEvent(runnable);
    }

    public strictfp void sendZoom(final float amount)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onZoom(amount);
            }
        };
        eventQueue.queueEvent(runnable);
    }

    public strictfp void sendMouseMove(final float x, final float y)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onMove(x, y);
            }
        };
        eventQueue.queueEvent(runnable);
    }

    public strictfp void sendTouchPress(final float x, final float y)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                inputHandlerAccess.getInputHandler().onPress(x, y);
            }
        };
        eventQueue.queueEvent(runnable);
    }
}
