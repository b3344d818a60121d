package zenrelio.game.util.messagesystem.messages;

import zenrelio.game.util.messagesystem.listeners.PainMessageListener;

import zenbenix.messagesystem.Message;

/**
 * A positive amount is delivered as a penalty, any other amount as a bonus of the negated amount.
 */
public class PainMessage implements Message<PainMessageListener>{
    private float amount = 0;

    /**
     * Reusable: the amount stays until set again before the next send.
     */
    public strictfp void setData(float amount){
        this.amount = amount;
    }

    @Override
    public strictfp void arrive(PainMessageListener listener) {
        // Zero takes the bonus branch: setData(0) gives gotBonus(0), setData(-2) gives
        // gotBonus(2).
        if(amount > 0){
            listener.gotPenalty(amount);
        } else {
            listener.gotBonus(-amount);
        }
    }

	
}
