/*
 * View contract, on top of NetDialogHost, for showing a KYC level, recommended strategies or an
 * empty state.
 */
package unnamed;

import cn.com.torrovo.data.account.KycVerifyLevelObj;
import cn.com.torrovo.data.discover.StrategyRecommendAllData;

public interface StrategyView extends NetDialogHost {
  void showKycLevel(KycVerifyLevelObj kycVerifyLevelObj);

  void showStrategies(StrategyRecommendAllData strategyRecommendAllData);

  void showEmptyState();
}
