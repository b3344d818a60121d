/*
 * Carries a sound theme ID to a SoundMessageListener's selectSoundTheme on arrival; the ID comes
 * from the constructor or from setThemeID.
 */
package zenrelio.game.sounds;

import zenbenix.messagesystem.Message;

public class SelectSoundThemeMessage implements Message<SoundMessageListener> {
    private SoundThemeID soundThemeID;

    public SelectSoundThemeMessage(SoundThemeID soundThemeID) {
        this.soundThemeID = soundThemeID;
    }

    /**
     * Leaves the ID null until setThemeID is called.
     */
    public SelectSoundThemeMessage() { }

    @Override
    public void arrive(SoundMessageListener receiver) {
        receiver.selectSoundTheme(soundThemeID);
    }

    public void setThemeID(NinroSoundThemeID soundThemeID) {
        this.soundThemeID = soundThemeID;
    }
}
