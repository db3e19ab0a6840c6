/*
 * Factory methods that build in-memory effect, parameter, sky, package and display-info objects
 * for the database and parser tests. The composite builders start from createHdrEffect and attach
 * a sky package, a one-entry parameter map, or both. The package builders wrap the
 * sky-and-parameter effect in a one-element effects list. Several names and keys end in
 * System.currentTimeMillis(), so separate runs produce different keys, while createDispInfo uses
 * only fixed values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TreeMap;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

public class EffectFixtures {
	
	public static EffectParam createEffectParam()  {
		EffectParam param = new EffectParam();
		param.index = "0";
		// The timestamp suffix gives each call its own name; the other fields are fixed text,
		// describing a range of -100 to 100 with default 0 and step 1.
		param.name = "C360_LOMO"+System.currentTimeMillis();
		param.maxValue = "100";
		param.minValue = "-100";    
		param.defaultValue = "0";   
		param.key= "Opacity";
		param.value = "NoEffectParam";  
		param.step = "1";   
		param.order = "0";
		return param;
	}
	
	public static SkyInfo createSkyPackage() {
		SkyInfo skyInfo = new SkyInfo();
		// The id "123" is the same value that createSkyEffect stores in skyId.
		skyInfo.id = "123";
		skyInfo.name = "C360_Sky"+System.currentTimeMillis();
		skyInfo.type = 1;
		return skyInfo;
	}
	
	public static SkyItem createSkyEffect() {
		SkyItem item = new SkyItem();
		item.name = "C360_Sky_1"+System.currentTimeMillis();
		// Refers to the sky package id set by createSkyPackage.
		item.skyId = "123";
		item.type = 1;
		item.index = 0;
		return item;
	}
	
	/**
	 * 创建一个不带参数表和天空的HDR特效
	 * @return 特效实体
	 */
	public static EffectCommand createHdrEffect() {
		EffectCommand eftCmd = new EffectCommand();
		eftCmd.cpuCmd = "aaa";
		// Only eftKey is timestamped; eftPkgKey stays fixed, so every effect built by these
		// factories shares one package key.
		eftCmd.eftKey = "C360_HDR_STORM"+System.currentTimeMillis();
		eftCmd.eftPkgKey = "C360_HDR";
		eftCmd.gpuCmd = "HDR_STORM";
		eftCmd.livePreview = 0;
		eftCmd.previewCmd = "ccc";
		eftCmd.timeInt = 1;
		return eftCmd;
	}
	
	/**
	 * 创建一个具有参数表的HDR特效
	 * @return 具有参数表的HDR特效
	 */
	public static EffectCommand createHdrEffectWithParam() {
		EffectCommand eftCmd = createHdrEffect();
		EffectParam param = createEffectParam();
		// A new TreeMap keyed by the parameter's key ("Opacity") holds the single parameter.
		eftCmd.params = new TreeMap<String, EffectParam>();
		eftCmd.params.put(param.key, param);
		
		return eftCmd;
	}
	
	/**
	 * 创建一个具有天空的HDR特效
	 * @return 具有天空的HDR特效
	 */
	public static EffectCommand createHdrEffectWithSky() {
		EffectCommand eftCmd = createHdrEffect();
		eftCmd.skyInfo = createSkyPackage();
		return eftCmd;
	}
	
	/**
	 * 创建一个既有参数表又有天空的HDR特效
	 * @return 既有参数表又有天空的HDR特效
	 */
	public static EffectCommand createHdrEffectWithSkyAndParam() {
		EffectCommand eftCmd = createHdrEffect();
		eftCmd.skyInfo = createSkyPackage();
		
		EffectParam param = createEffectParam();
		eftCmd.params = new TreeMap<String, EffectParam>();
		eftCmd.params.put(param.key, param);
		
		return eftCmd;
	}
	
	/**
	 * 创建一个HDR特效包，包含一个HDR特效
	 * @return 特效包实体
	 */
	public static EffectPackage createHdrPackage() {
		EffectPackage eftPkg = new EffectPackage();
		// The package key is timestamped, so PkgDeleteTest's existence check normally finds no row
		// and inserts the package.
		eftPkg.eftPkgKey = "C360_HDR_PKG"+System.currentTimeMillis();
		eftPkg.guid = "test";
		eftPkg.type = "Filter";
		eftPkg.pkgGroupKey = "Filter";
		eftPkg.verInt = 0;
		
		EffectCommand eftCmd = createHdrEffectWithSkyAndParam();
		eftPkg.effects = new ArrayList<EffectCommand>();
		eftPkg.effects.add(eftCmd);
		return eftPkg;
	}
	
	/**
	 * 创建一个HDR特效包，包含一个HDR特效
	 * @return 特效包实体
	 */
	public static EffectPackage createHdrPackageAlt() {
		EffectPackage eftPkg = new EffectPackage();
		// Sets the same field values as createHdrPackage, including a timestamped key.
		eftPkg.eftPkgKey = "C360_HDR_PKG"+System.currentTimeMillis();
		eftPkg.guid = "test";
		eftPkg.type = "Filter";
		eftPkg.pkgGroupKey = "Filter";
		eftPkg.verInt = 0;
		
		EffectCommand eftCmd = createHdrEffectWithSkyAndParam();
		eftPkg.effects = new ArrayList<EffectCommand>();
		eftPkg.effects.add(eftCmd);
		return eftPkg;
	}
	
	/**
	 * 创建特效包显示信息
	 * @return 特效包显示信息
	 */
	public static PGEftPkgDispInfo createDispInfo() {
		PGEftPkgDispInfo dispInfo = new PGEftPkgDispInfo();
		dispInfo.icon="123123";
		dispInfo.color="#325231";
		// The key is fixed rather than timestamped, so a row from an earlier run can already
		// exist; PkgDispInfoDbTest checks for one before inserting.
		dispInfo.eft_pkg_key="C360_HHH";
		
		LanguageText language1 = new LanguageText();
		language1.language="zh-rCN";
		language1.name="aaaaa";
		language1.description="bbbbb";
		// Entries are keyed by their language code, so the map holds one entry for zh-rCN and one
		// for en-US.
		dispInfo.language.put(language1.language, language1);
		LanguageText language2 = new LanguageText();
		language2.language="en-US";
		language2.name="ccccc";
		language2.description="ddddd";
		dispInfo.language.put(language2.language, language2);
		return dispInfo;
	}
	
}
