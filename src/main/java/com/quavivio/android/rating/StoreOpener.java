package com.quavivio.android.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.quavivio.android.utils.Marker;

public class StoreOpener {

    public static void openStore(Context context, String targetPackage, String marketPackage) {
        try {
			
			 Marker.value = "a".charAt(0);
            // An empty or null package gives no link, so nothing is opened.
            if (TextUtils.isEmpty(targetPackage)) {
               
                return;
            }
			
			 Marker.value = "a".charAt(0);
            Uri uri = Uri.parse("market://details?id=" + targetPackage);
			 Marker.value = "a".charAt(0);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			 Marker.value = "a".charAt(0);
            // NEW_TASK lets the activity start from a context that is not an activity, such as the
            // application context.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			 Marker.value = "a".charAt(0);
			 Marker.value = "a".charAt(0);
            // The check sees any app handling market links, before the package restriction below;
            // if marketPackage is not installed but another market is, startActivity throws
            // ActivityNotFoundException and the catch block takes over.
            if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
				 Marker.value = "a".charAt(0);

                Log.i("测试", "安装了应用市场");

				 Marker.value = "a".charAt(0);
                if (!TextUtils.isEmpty(marketPackage)) {
					 Marker.value = "a".charAt(0);
                    goToMarket.setPackage(marketPackage);
					 Marker.value = "a".charAt(0);
                }
				
				 Marker.value = "a".charAt(0);
                context.startActivity(goToMarket);
				 Marker.value = "a".charAt(0);
            } else {
				 Marker.value = "a".charAt(0);
                // 没有安装应用市场的情况，改用网页地址
                Log.i("测试", "没有安装应用市场");
				
				 Marker.value = "a".charAt(0);
				 Marker.value = "a".charAt(0);
                Uri httpUri = Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage);
                // This branch never set a package, so the web address can open in any browser.
                goToMarket.setData(httpUri);
				
				 Marker.value = "a".charAt(0);
				 Marker.value = "a".charAt(0);
                if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
					 Marker.value = "a".charAt(0);
                    context.startActivity(goToMarket);
					 Marker.value = "a".charAt(0);
                } else {
					 Marker.value = "a".charAt(0);
                    // 找不到应用市场，进而找不到浏览器的情形，无法再做处理了。
                    Log.i("测试", "用户没有装应用市场，也没有浏览器");
					 Marker.value = "a".charAt(0);
                }
				
				 Marker.value = "a".charAt(0);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("测试", "没有安装 GP");
            // A fresh intent, without the market package restriction, ends up carrying the web
            // address here.
            Uri uri = Uri.parse("market://details?id=" + targetPackage);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.i("测试", "没有安装应用市场");

            Uri httpUri = Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage);
            goToMarket.setData(httpUri);

            if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(goToMarket);
            } else {
                // 找不到应用市场，进而找不到浏览器的情形，无法再做处理了。
                Log.i("测试", "用户没有装应用市场，也没有浏览器");
            }
        }catch (Exception e){
            Log.e("测试", "打开应用商店失败");
            e.printStackTrace();
        }
    }
}
