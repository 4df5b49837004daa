/*
 * Checks binding a campus card to the logged-in phone number, and unbinding a card in the
 * bound-card manager. boundCards reads the server's verified "ecardBinds" rows for one phone
 * number. The finished binding or manager screen is handed back to the main tab by the test
 * itself, through receiveResult with result codes 10 and 11, and the card tab then reloads from
 * that result.
 */
package com.jalnenor.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.card.CardBindActivity;
import com.jalnenor.ui.card.CardBindingActivity;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Binding a card to the phone number, and the bound-card manager (unbind). */
@RunWith(RobolectricTestRunner.class)
public class CardBindTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * Only rows with VERIFIED "1" count, and they are kept in the server's order; the unbind test
     * relies on that order.
     */
    private List<String> boundCards(String mobile) {
        List<String> cards = new ArrayList<>();
        for (JsonElement e : standIn.server.rows("ecardBinds")) {
            if (mobile.equals(e.getAsJsonObject().get("MPHONE").getAsString())
                    && "1".equals(e.getAsJsonObject().get("VERIFIED").getAsString())) {
                cards.add(e.getAsJsonObject().get("CARDNO").getAsString());
            }
        }
        return cards;
    }

    /** 刘洋 has no card bound: the 一卡通 tab opens the binding screen by itself. */
    private Activity openBinding(MainTabActivity main) {
        // For a user with no card, switching to the tab is enough to start the binding screen.
        CardDriver.tab(main, "一卡通");
        Intent binding = AppDriver.nextIntent();
        assertEquals(CardBindingActivity.class.getName(), binding.getComponent().getClassName());
        return AppDriver.open(binding);
    }

    /**
     * fillBinding enters the card and password, picks the school from its list, then confirms. The
     * confirmation dialog echoes the phone number and card, and its OK button sends the request.
     */
    private void fillBinding(Activity binding, String card, String password) {
        ((EditText) binding.findViewById(R.id.card_input_edittext)).setText(card);
        ((EditText) binding.findViewById(R.id.school_card_password_editText)).setText(password);
        AppDriver.tap(binding.findViewById(R.id.school_select_editText));
        AppDriver.until(() -> AppDriver.dialogTexts().contains("江宁示范大学"));
        AppDriver.tap(binding, "江宁示范大学");
        AppDriver.tap(binding.findViewById(R.id.confirm));
        assertTrue(AppDriver.dialogTexts().containsAll(List.of("13812340004", card)));
        AppDriver.tap(CardDriver.dialog().findViewById(R.id.dialog_button_ok));
    }

    @Test
    public void bindingACardLogsTheCardInOnTheCardTab() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340004", "100004");
        Activity binding = openBinding(main);
        // Before binding, the card tab's name field shows 未绑定一卡通.
        assertEquals("未绑定一卡通", CardDriver.text(main, R.id.name));

        fillBinding(binding, "20150003", "888888");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("绑定成功"));
        assertEquals(List.of("20150003"), boundCards("13812340004"));

        AppDriver.tap(CardDriver.dialog().findViewById(R.id.dialog_button_ok));
        assertTrue(binding.isFinishing());
        // The binding screen finishes with result code 10. Its own intent is then passed back as
        // the request.
        assertEquals(10, shadowOf(binding).getResultCode());
        shadowOf(main).receiveResult(binding.getIntent(), 10, shadowOf(binding).getResultIntent());
        AppDriver.until(() -> "20150003".equals(CardDriver.text(main, R.id.card_id)));
        assertEquals("周明", CardDriver.text(main, R.id.name));
        // The balance is shown with two decimals.
        assertEquals("35.20", CardDriver.text(main, R.id.text_count));
        assertEquals("20150003", ((BaseApplication) main.getApplication()).getCardInfo(main).getCardno());
    }

    @Test
    public void bindingChecksItsFieldsAndReportsAWrongPasswordOrACardBoundBefore() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340004", "100004");
        Activity binding = openBinding(main);
        // With both fields empty, the card number is checked first; the password is checked once a
        // card is present.
        AppDriver.tap(binding.findViewById(R.id.confirm));
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) binding.findViewById(R.id.card_input_edittext)).setText("20150003");
        AppDriver.tap(binding.findViewById(R.id.confirm));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A wrong password gives a failure toast and stores no verified row.
        fillBinding(binding, "20150003", "123123");
        AppDriver.until(() -> "一卡通绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), boundCards("13812340004"));

        fillBinding(binding, "20150003", "888888");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("绑定成功"));
        // Binding the same card again is refused with 已绑定过, and the server still holds one row.
        fillBinding(binding, "20150003", "888888");
        AppDriver.until(() -> "一卡通绑定失败,已绑定过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("20150003"), boundCards("13812340004"));
    }

    @Test
    public void theCardManagerUnbindsACardWithItsPassword() {
        // This user has two cards, so the tab shows a card picker. The picker is dismissed before
        // opening the manager.
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        CardDriver.tab(main, "一卡通");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("20150001"));
        CardDriver.dialog().dismiss();
        AppDriver.tap(main, "绑定卡管理");
        Intent request = AppDriver.nextIntent();
        assertEquals(CardBindActivity.class.getName(), request.getComponent().getClassName());
        Activity manager = AppDriver.open(request);
        AppDriver.until(() -> AppDriver.texts(manager).contains("一卡通账号:20150001"));
        assertTrue(AppDriver.texts(manager).containsAll(List.of("一卡通账号:20150011", "手机号码:13812340001", "+ 添加一卡通")));

        android.widget.ListView list = manager.findViewById(R.id.listview);
        // Row 1 holds card 20150001, the second of the two in the server's order.
        AppDriver.tap(list.getChildAt(1).findViewById(R.id.unbind));
        ((EditText) CardDriver.dialog().findViewById(R.id.password)).setText("000000");
        AppDriver.tap(CardDriver.dialog().findViewById(R.id.btn_ok));
        // A wrong password leaves both binds in place.
        AppDriver.until(() -> "解绑失败，请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("20150011", "20150001"), boundCards("13812340001"));

        AppDriver.tap(list.getChildAt(1).findViewById(R.id.unbind));
        ((EditText) CardDriver.dialog().findViewById(R.id.password)).setText("888888");
        AppDriver.tap(CardDriver.dialog().findViewById(R.id.btn_ok));
        AppDriver.until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppDriver.texts(manager).contains("一卡通账号:20150001"));
        assertEquals(List.of("20150011"), boundCards("13812340001"));

        // back: one card left of two, so the card tab reloads the list and asks for the remaining card's password
        AppDriver.tap(manager, "返回");
        // The manager returns result code 11, and the original request intent is passed back with
        // it.
        assertEquals(11, shadowOf(manager).getResultCode());
        shadowOf(main).receiveResult(request, 11, shadowOf(manager).getResultIntent());
        AppDriver.until(() -> AppDriver.dialogTexts().contains("一卡通卡号:20150011"));
    }
}
