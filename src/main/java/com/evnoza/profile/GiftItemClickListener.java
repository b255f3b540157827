/*
 * Handles a tap on a gift cell by pricing the gift into host.requiredGold and then going ahead or
 * prompting. The price is rewardAmounts[position], discounted by VIP tier when the profile count
 * is non-zero. When host.selectedIndex is 0, an affordable gift and its price label go to the
 * PersonalProfileFragment tagged typeCode3 and the screen goes back. Otherwise a dialog offers a
 * recharge. Other selectedIndex values show a toast on a shortfall or call host.showGiftDialog.
 */
package com.evnoza.profile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;

class GiftItemClickListener implements AdapterView.OnItemClickListener
{
	final ChooseGiftFragment host;

	GiftItemClickListener(ChooseGiftFragment giftFragment)
	{
		super();
		host = giftFragment;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long l)
	{
		String message = null;
		if (host.selectedIndex == 0)
		{
			if (host.userProfile != null)
			{
				if (host.userProfile.getCount() != 0)
				{
					// Integer division groups counts in threes: counts 1-3 give VIP1, 4-6 give
					// VIP2 and 7-9 give VIP3.
					String vip = (new StringBuilder("VIP")).append(((host.userProfile.getCount() - 1) / 3) + 1).toString();
					// every three levels form one VIP tier, each tier with a larger discount
					switch ((host.userProfile.getCount() - 1) / 3 + 1)
					{
					// A tier above 3 matches no case, so requiredGold keeps its earlier value.
					case 1:
						// Adding 0.5 before the cast rounds to the nearest coin: 100 at 0.98 gives
						// 98.
						host.requiredGold = (int) ((double) AppConstants.rewardAmounts[position] * 0.98 + 0.5);
						break;
					case 2:
						host.requiredGold = (int) ((double) AppConstants.rewardAmounts[position] * 0.95 + 0.5);
						break;
					case 3:
						// For example, 33 at 0.9 is 29.7, and 29.7 + 0.5 = 30.2 casts to 30.
						host.requiredGold = (int) ((double) AppConstants.rewardAmounts[position] * 0.9 + 0.5);
						break;
					}
					// For 100 coins at VIP1, the label reads "100金币 (VIP1 98)".
					message = (new StringBuilder()).append(AppConstants.rewardAmounts[position]).append("金币").append(" (")
							.append(vip).append(" ").append(host.requiredGold).append(")").toString();
				}
				else
				{
					host.requiredGold = AppConstants.rewardAmounts[position];
					message = (new StringBuilder()).append(AppConstants.rewardAmounts[position]).append("金币").toString();
				}
			}

			// With a null userProfile, nothing above was set, so this compares the previous
			// requiredGold and message stays null.
			if (host.balance < host.requiredGold)
			{
				final int requiredGold = host.requiredGold;
				final int currentBalance = host.balance;
				// A price of 98 and a balance of 60 put a shortfall of 38 into the prompt text.
				final int deficit = requiredGold - currentBalance;
				DialogParams params = new DialogParams();
				params.activity = host.activity;
				StringBuilder sb = new StringBuilder("亲，当前余额");
				sb.append(currentBalance).append("金币，还差");
				sb.append(deficit).append("金币即可送出礼物，是否充值？");
				params.content = sb.toString();
				params.title = "提示";
				params.subtitle = "取消";
				params.submitText = "确定";
				params.onSure = new PurchaseDialogCallback(this);
				DialogHelper dialogHelper = new DialogHelper();
				dialogHelper.showMessageDialog(params);
			}
			else
			{
				
				// Passes the position and price label to the profile fragment, then handleBack
				// leaves the picker.
				PersonalProfileFragment chatFragment = (PersonalProfileFragment)host.getFragmentManager().findFragmentByTag(AppConstants.typeCode3);
				chatFragment.onGiftSelected(position, message);
				((SlidingActivity)host.getActivity()).handleBack();
			}
		}
		else
		{
			// The pricing is the same as above, but no label is built.
			if (host.userProfile != null)
			{
				if (host.userProfile.getCount() != 0)
				{
					switch ((host.userProfile.getCount() - 1) / 3 + 1)
					{
					case 1:
						host.requiredGold = (int) ((double) AppConstants.rewardAmounts[position] * 0.98 + 0.5);
						break;
					case 2:
						host.requiredGold = (int) ((double) AppConstants.rewardAmounts[position] * 0.95 + 0.5);
						break;
					case 3:
						host.requiredGold = (int) ((double) AppConstants.rewardAmounts[position] * 0.9 + 0.5);
						break;
					}
				}
				else
				{
					host.requiredGold = AppConstants.rewardAmounts[position];
				}
			}
					
			if (host.balance < host.requiredGold)
			{
				Toast.makeText(host.getActivity(), "金币不足", 3000).show();
			}
			else
			{
				host.showGiftDialog(position);
			}
		}
	}
}
